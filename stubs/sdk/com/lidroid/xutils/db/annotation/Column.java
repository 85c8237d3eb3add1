// Stands in for com.lidroid.xutils.db.annotation.Column (xUtils 2, served by no registry):
// the column keeps the field's name; defaultValue is stored when the field is null.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String defaultValue() default "";
}
