/*
 * Base for Gson adapter factories that let a subclass adjust the JSON tree around Gson's normal
 * handling of one exact class. On write the wrapper builds a tree with the next adapter in Gson's
 * chain, adds a source property for endpoint-dependent entities, then calls beforeWrite. On read
 * it parses a tree, calls beforeRead, lets the next adapter build the object, then calls
 * afterRead. Subclasses override only these three hooks.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.EndpointDependentEntity;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.io.IOException;

/**
 * Base implementation of GSON TypeAdapterFactory interface that customizes serialization of the given class
 * to json and vice versa.
 */
public abstract class TypeAdapterFactory<C> implements com.google.gson.TypeAdapterFactory{

    protected Gson gson;
    protected Class<? extends C> customizedClass;

    public TypeAdapterFactory(Class<? extends C> customized){
        customizedClass = customized;
    }

    /**
     * Reads the name from the CustomJsonRule annotation on the field declared in the customized
     * class itself; if no such field is declared there, the error is logged and an empty string is
     * returned.
     */
    String getJsonFieldName(String fieldName) {
        try {
            return customizedClass.getDeclaredField(fieldName).getAnnotation(CustomJsonRule.class).name();
        } catch (NoSuchFieldException e) {
            ApplicationLog.e(StringUtilities.tag(BookingAdapterFactory.class), "error", e);
        }

        return "";
    }

    private TypeAdapter<C> createCustomizedTypeAdapter(Gson gson, TypeToken<C> type) {
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would use
        // without it, and the wrapper never calls itself.
        final TypeAdapter<C> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<C>() {
            @Override
            public void write(JsonWriter out, C value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                if (value != null) {
                    if (value instanceof EndpointDependentEntity){
                        JsonObject object = (JsonObject) tree;
                        object.addProperty("source", "ANDROID");
                    }

                    TypeAdapterFactory.this.beforeWrite(value, tree);
                }

                elementAdapter.write(out, tree);
            }

            @Override
            public C read(JsonReader in) throws IOException {
                JsonElement tree = elementAdapter.read(in);
                TypeAdapterFactory.this.beforeRead(tree);
                C object = delegate.fromJsonTree(tree);
                // afterRead is skipped for a JSON null, so subclasses never receive a JsonNull
                // tree there.
                if (!tree.isJsonNull()) {
                    TypeAdapterFactory.this.afterRead(object, tree);
                }

                return object;
            }
        };
    }

    boolean isNull(JsonElement element) {
         return element == null || element.isJsonNull();
    }

    protected void beforeRead(JsonElement jsonElement) {

    }

    protected void afterRead(C Object, JsonElement jsonElement) {

    }

    protected void beforeWrite(C Object, JsonElement jsonElement) {

    }

    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        this.gson = gson;
        // Only an exact raw type match is handled; a subclass of customizedClass gets null, which
        // tells Gson to ask the next factory.
        return customizedClass.equals(type.getRawType()) ? (TypeAdapter <T>) createCustomizedTypeAdapter(gson, (TypeToken<C>) type) : null;
    }
}
