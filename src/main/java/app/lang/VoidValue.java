package app.lang;

/**
 * The single "no value" result a {@link app.function.Thunk} returns when it is run only for its
 * effect (the Kotlin {@code Unit}).
 */
public final class VoidValue {
    public static final VoidValue INSTANCE = new VoidValue();

    private VoidValue() {
    }

    @Override
    public String toString() {
        return "VoidValue";
    }
}
