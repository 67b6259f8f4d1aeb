/*
 * Wraps a query and a downstream Mapper. apply expects its argument to be a SqlDatabase, and the
 * cast throws ClassCastException for anything else. A new statement is compiled on every call, and
 * the delegate's result is returned unchanged.
 */
package app;

/**
 * Compiles the query on the given database, binds the query's arguments
 * and hands the statement to the delegate.
 */
public final class BoundStatementMapper
        implements Mapper {
    public final Queries.Query query;
    public final Mapper delegate;

    @Override
    public final Object apply( Object database )
    {
        Queries.Query
           query2 = this.query;
        Mapper
           delegate2 = this.delegate;
        SqlStatement
           c = ( (SqlDatabase)database ).compileStatement(
              query2.sql );
        int
           i = 0;
        // Arguments are bound in list order, so the first element goes to index 1; an empty list
        // binds nothing.
        while ( i < query2.args.size() )
        {
            // bind indices start at 1
            int idx = i+1;
            Object val = query2.args.get( i );
            // Only null, Long, Double, String and byte[] values lead to a bind call; for a value
            // of any other type nothing is bound, and the index still advances to the next
            // argument.
            if ( val == null )
            {
                c.bindNull( idx );
            }
            else
            if ( val instanceof Long )
            {
                c.bindLong( idx, ((Long)val).longValue() );
            }
            else
            if ( val instanceof Double )
            {
                c.bindDouble( idx, ((Double)val).doubleValue() );
            }
            else
            if ( val instanceof String )
            {
                c.bindString( idx, ((String)val) );
            }
            else
            if ( val instanceof byte [] )
            {
                c.bindBlob( idx, (byte [])val );
            }
            i = idx;
        }

        return delegate2.apply( c );
    }

	/**
	 * Both fields are final and are set only here.
	 */
	public BoundStatementMapper( Queries.Query quert,
            Mapper delegate )
	{
		query = quert;
		this.delegate = delegate;
	}
}
