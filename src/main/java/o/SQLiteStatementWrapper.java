/*
 * Adapts an Android SQLiteStatement to the SqlStatement interface. The superclass gets the same
 * statement, and the insert and update/delete calls go straight to it, returning the new row ID or
 * the count of affected rows.
 */
package o;

import android.database.sqlite.SQLiteStatement;

final class SQLiteStatementWrapper extends SqliteWrapper.Program implements SqlStatement {
  private final SQLiteStatement statement;

  SQLiteStatementWrapper(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
  }

  @Override
  public long executeInsert() {
    return statement.executeInsert();
  }

  @Override
  public int executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }
}
