// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition: appends its SQL with ? placeholders and the matching values. */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
