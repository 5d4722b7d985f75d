/*
 * Declares a runtime-retained, type-level annotation whose path and title reflection can read;
 * both default to empty strings.
 */
package app.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Deprecated
public @interface Route {
    /**
     * 注解的路由path
     *
     * @return 注解的路由path
     */
    String path() default "";

    String title() default "";
}
