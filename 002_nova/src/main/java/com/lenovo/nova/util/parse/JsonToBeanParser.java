package com.lenovo.nova.util.parse;

import com.lenovo.nova.util.parse.anntation.json.JsonFieldName;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class JsonToBeanParser
{
    private static JsonToBeanParser mInstance = new JsonToBeanParser();

    public static JsonToBeanParser getInstance()
    {
        return mInstance;
    }

    /**
     * Sets each field of bean's own class that carries @JsonFieldName, private ones too, to the value
     * of the JSON key it names. A missing key throws JSONException.
     */
    public void fillBeanWithJson(Bean bean, JSONObject json) throws JSONException
    {
        for (Field field : bean.getClass().getDeclaredFields())
        {
            JsonFieldName name = field.getAnnotation(JsonFieldName.class);
            if (name == null)
            {
                continue;
            }
            field.setAccessible(true);
            try
            {
                if (field.getType() == String.class)
                {
                    field.set(bean, json.getString(name.value()));
                } else
                {
                    field.set(bean, json.get(name.value()));
                }
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }
    }
}
