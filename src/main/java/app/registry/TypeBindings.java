package app.registry;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;

/**
 * Bindings sit in a raw list, so every reader must cast the elements to Binding itself. Elements
 * keep the order in which they were added.
 */
public final class TypeBindings {

    /**
     * List of registered (dataClass -> encoder) bindings.
     */
    public final ArrayList bindings = new ArrayList();

    /**
     * {@link TypeBindings} 中记录 (数据类型 → 编码器) 映射的一项。
     *
     * @param <T> 映射关系中该项所对应的数据类型。
     */
    public static final class Binding<T> {

        /**
         * 该编码项对应的数据类型 Class 对象。
         */
        public final Class<T> type;

        /**
         * 该类型数据对应的编码器实例。
         */
        public final Encoder<T> registry;

        /**
         * 构造一项 (数据类型 Class 对象 → 编码器) 的映射记录。
         *
         * @param type     映射关系中该项所对应的数据类型。
         * @param registry 该类型数据对应的编码器实例。
         */
        public Binding(Class<T> type, Encoder<T> registry) {
            this.type = type;
            this.registry = registry;
        }
    }
}
