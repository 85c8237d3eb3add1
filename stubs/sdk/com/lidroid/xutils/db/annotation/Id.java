// Stands in for com.lidroid.xutils.db.annotation.Id (xUtils 2, served by no registry):
// marks the primary key field; an int or long id is filled by the database (auto-increment).
// Without it DbUtils takes a field named "id" or "_id".
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
