/*
 * Describes the generic type List<elementType> at runtime, so reflection-based code can be given a
 * list type whose element class is chosen while running.
 */
package com.soltevik.bkgc.util.bkgc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 表示 List&lt;elementType&gt; 的ParameterizedType
 */
public final class ListTypeImpl implements ParameterizedType {

    public final Class elementType;

    public ListTypeImpl(Class elementType) {
        this.elementType = elementType;
    }

    @Override
    public final Type getOwnerType() {
        // List is a top-level type, so there is no owner type.
        return null;
    }

    @Override
    public final Type getRawType() {
        return List.class;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // A new array on each call stops callers from changing the stored argument.
        return new Type[]{elementType};
    }
}
