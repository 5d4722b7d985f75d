package app.registry;

import app.cache.CryptoUtil;
import app.cache.LoadPlan;
import app.cache.LoadStep;
import app.collection.CompactMap;
import app.key.ClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ModuleRegistry 保存 {@link ClassKey} 与对应 {@link LoadPlan} 的映射。
 */
public final class ModuleRegistry {


    /**
     * This is a shared plan with every type set to Object and a single step holding an empty list.
     * It can stand wherever a non-null LoadPlan is required.
     */
    public static final LoadPlan<?, ?, ?> EMPTY =
            new LoadPlan<>(Object.class, Object.class, Object.class, Collections.singletonList(new LoadStep<>(Object.class, Object.class,
                    Object.class, Collections.emptyList(), new CryptoUtil(), null)), null);


    /**
     * 记录不同 {@link ClassKey} 实例与其对应 {@link LoadPlan} 的映射。
     */
    public final CompactMap<ClassKey, LoadPlan<?, ?, ?>> providers = new CompactMap<>();

    /**
     * 以原子方式进行读写的 {@link ClassKey}。
     */
    public final AtomicReference<ClassKey> current = new AtomicReference<>();


}
