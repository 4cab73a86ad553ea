/*
 * Set utilities over java.util collections, plus two small string builders. intersection uses
 * findMinSizeForCollection to pick the smallest argument and prunes it in place, so the caller's
 * own collection is changed and returned rather than a new one. showCollection renders elements
 * one per line and lets an optional helper see each item and turn off the console print. mapToUrl
 * joins a map into a URL-encoded query string through encoding.
 */
package com.lenovo.nova.util.collection;

import com.lenovo.nova.util.debug.mylog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class Collections
{
    private static final String TAG = Collections.class.getSimpleName();

    public <E> Collection<E> intersection(Collection<E> ...collections)
    {
        // At least one collection is needed: for none, the -1 from findMinSizeForCollection makes
        // the array access throw ArrayIndexOutOfBoundsException. Example: {1,2,3}, {2,3}, {3,4,5}
        // picks index 1. The 2 is missing from the third collection and is removed, the 3 stays,
        // so the second argument itself comes back as {3}.
        int minSizeIndexCollection = findMinSizeForCollection(collections);
        Collection<E> minSizeCollection = collections[minSizeIndexCollection];
        // iterate over a copy, elements are removed from minSizeCollection inside the loop
        for(E e : new ArrayList<E>(minSizeCollection))
        {
            // The check runs over every collection, the smallest one included. remove() drops one
            // occurrence, so each duplicate in the copy is tested and removed in turn.
            for (int i = 0; i < collections.length; i++)
            {
                Collection<E> collection = collections[i];
                if(!collection.contains(e))
                {
                    minSizeCollection.remove(e);
                    break;
                }
            }
        }
        return minSizeCollection;
    }

    /**
     * Each element is appended with a trailing "\n" and then passed to helper.onItem in iteration
     * order. With a null helper, the size and the text always go to System.out.
     */
    public static<E> String showCollection(Collection<E> collection, OnShowCollectionHelper<E> helper)
    {
        Iterator<E> it = collection.iterator();
        StringBuffer sb = new StringBuffer();
        while(it.hasNext())
        {
            E e = it.next();
            sb.append(e);
            sb.append("\n");
            if(helper != null)
            {
                helper.onItem(e);
            }
        }
        boolean internalLog = true;
        // onCloseInternalPrint is asked once, after all items. Returning true skips the console
        // print, but the text is still returned.
        if(helper != null)
        {
            internalLog = !helper.onCloseInternalPrint();
        }
        if(internalLog)
        {
            System.out.println("collection.size is " + collection.size());
            System.out.println(sb.toString());
        }
        return sb.toString();
    }

    /**
     * Callback for showCollection: onItem sees each element, and onCloseInternalPrint decides
     * whether the built text is also printed.
     */
    public interface OnShowCollectionHelper<E>
    {
        void onItem(E e);
        boolean onCloseInternalPrint();
    }

    /**
     * Returns the index of the smallest collection, or -1 for a null or empty array. Ties keep the
     * first, since only a strictly smaller size moves the index: sizes 2,1,1 give 1. A null
     * element throws NullPointerException on size().
     */
    public <E> int findMinSizeForCollection(Collection<E> ...collections)
    {
        if(collections != null && collections.length > 0 )
        {
            int minIndex = 0;
            int minSizeForCollection = collections[0].size();
            for (int i = 0; i < collections.length; i++)
            {
                Collection<E> collection = collections[i];
                if(minSizeForCollection > collection.size())
                {
                    minSizeForCollection = collection.size();
                    minIndex = i;
                }
            }
            return minIndex;
        }
        return -1;
    }

    /**
     * Mirrors findMinSizeForCollection. The strict comparison keeps the first of equally large
     * collections, so sizes 3,5,5 give 1, and -1 comes back for null or no arguments.
     */
    public <E> int findMaxSizeForCollection(Collection<E> ...collections)
    {
        if(collections != null && collections.length > 0 )
        {
            int maxIndex = 0;
            int maxSizeForCollection = collections[0].size();
            for (int i = 0; i < collections.length; i++)
            {
                Collection<E> collection = collections[i];
                if(maxSizeForCollection < collection.size())
                {
                    maxSizeForCollection = collection.size();
                    maxIndex = i;
                }
            }
            return maxIndex;
        }
        return -1;
    }


    /**
     * Pairs come out in the map's entrySet order as key=value joined by '&'. For example, {"q": "a
     * b"} with "UTF-8" gives "q=a+b". A null map gives null and an empty one gives "".
     */
    public static String mapToUrl(Map<String, String> params, String paramsEncoding)
    {

        if (params == null)
        {
            return null;
        }
        StringBuilder encodedParams = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet())
        {
            encodedParams.append(encoding(entry.getKey(), paramsEncoding));
            encodedParams.append('=');
            encodedParams.append(encoding(entry.getValue(), paramsEncoding));
            encodedParams.append('&');
        }

        String stringParam = encodedParams.toString();
        if (stringParam.length() == 0)
        {
            return stringParam;
        }

        // Each pair appended a trailing '&', so the last character is cut off.
        return stringParam.substring(0, stringParam.length() - 1);
    }


    /**
     * With a null encoding the content is returned unchanged. Null content returns null, which
     * StringBuilder.append writes as "null". An unsupported encoding name prints the stack trace
     * and falls back to the raw content.
     */
    private static String encoding(String content, String encoding)
    {
        if(encoding != null)
        {
            mylog.i(TAG, "content " + content + "  encoding " + encoding);
            try
            {
                if(content != null)
                {
                    return URLEncoder.encode(content, encoding);
                }
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        return content;
    }
}
