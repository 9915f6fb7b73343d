/*
 * Prepares an SQLite statement as soon as it is built, recording its column names, column count
 * and parameter count. Bound values then go into a flat batch array, which setParameter allocates
 * at parameterCount slots on first use. setDateParameter converts a millisecond timestamp to the
 * connection's date storage form before calling setParameter. executeBatch hands the batch to the
 * database in one call and clears it in a finally block, so a failed run still discards the queued
 * values.
 */
package unnamed;

import java.sql.Date;
import java.sql.SQLException;
import java.util.Calendar;

import org.sqlite.core.DB;
import org.sqlite.date.FastDateFormat;

public abstract class AbstractBatchStatement
        extends SqliteStatement {
    public int columnCount;

    public int parameterCount;

    public int batchSize;

    public AbstractBatchStatement(final SqliteConnection conn,
            final String sql)
            throws SQLException {
        super(conn);
        this.sql = sql;
        final DB db = conn.getDatabase();
        // The column and parameter queries below read from handle, so they must follow prepare.
        db.prepare(this);
        this.stmt.columnNames = db.column_names(handle);

        columnCount = db.column_count(handle);
        parameterCount = db.bind_parameter_count(handle);
        batch = null;
        batchSize = 0;
        paramBase = 0;
    }

    
    @Override
    public void clearBatch() throws SQLException {
        super.clearBatch();
        batchSize = 0;
    }

    
    @Override
    public int[] executeBatch() throws SQLException {
        // With nothing queued, the database is not called and an empty result array is returned.
        if (batchSize == 0) {
            return new int[0];
        }
        try {
            return connection.getDatabase()
                    .executeBatch(handle,
                            batchSize,
                            batch,
                            connection.getAutoCommit());
        } finally {
            clearBatch();
        }
    }

    
    @Override
    public int getUpdateCount()
            throws SQLException {
        // Reports -1 when nothing is prepared, the statement is closed, or a result set is still
        // open; otherwise it returns the database's change count.
        if (handle == 0 || closed || stmt.isOpen()) {
            return -1;
        }
        return connection.getDatabase()
                .changes();
    }

    public void setDateParameter(final int parameterIndex,
            final Long value,
            final Calendar calendar)
            throws SQLException {
        final ColumnMetadata dtmd = connection.getColumnMetadata();
        switch (dtmd.getType()) {
            case TEXT:
                setParameter(parameterIndex,
                        FastDateFormat.getInstance(dtmd.getDateFormat(),
                                        calendar.getTimeZone())
                                .format(new Date(value)));
                break;

            // For example, 0 ms gives 2440587.5, and 86,400,000 ms (one day later) gives
            // 2440588.5.
            case REAL:
                // milliseconds since the epoch to a Julian day number
                setParameter(parameterIndex,
                        value / (24d * 60d * 60d * 1000d) +
                                2440587.5d);
                break;

            default:
                // Integer division truncates, so with a divisor of 1000 a value of 1,999 ms stores
                // 1.
                setParameter(parameterIndex,
                        new Long(value / dtmd.getDivisor()));
        }
    }

    public void setParameter(final int index,
            final Object value)
            throws SQLException {
        checkOpen();
        if (batch == null) {
            batch = new Object[parameterCount];
        }
        // Indexes are 1-based and offset by paramBase, so index 1 with paramBase 0 writes
        // batch[0]; an index past the array length throws.
        batch[paramBase + index - 1] = value;
    }
}
