/*
 * Wraps one SQL statement and its bind arguments as a database operation that executes it when
 * applied and returns null.
 */
package o;

public final class SqlStatement implements DatabaseOperation {
    public final Object[] args;
    public final String sql;

    @Override
    public final Object apply(Object obj) {
        ((SqlDatabase) obj).execSql(this.sql, this.args);
        return null;
    }

    public SqlStatement(String str, Object[] objArr) {
        this.sql = str;
        this.args = objArr;
    }
}
