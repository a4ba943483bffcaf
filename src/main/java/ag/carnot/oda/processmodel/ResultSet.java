package ag.carnot.oda.processmodel;

import ag.carnot.reporting.LogUtils;
import ag.carnot.reporting.Logger;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;

import org.eclipse.datatools.connectivity.oda.IBlob;
import org.eclipse.datatools.connectivity.oda.IClob;
import org.eclipse.datatools.connectivity.oda.IResultSet;
import org.eclipse.datatools.connectivity.oda.IResultSetMetaData;
import org.eclipse.datatools.connectivity.oda.OdaException;

/**
 * Implementation of the IResultSet interface over the rows of an evaluated query path.
 * Every column is a string column.
 */
public class ResultSet implements IResultSet
{
   private static final Logger log = LogUtils.getLogger(ResultSet.class);

   /**
    * The metadata of the columns.
    */
   private ResultSetMetaData metaData;

   /**
    * The rows, each holding one id per column.
    */
   private List<String[]> rows;

   /**
    * The maximum number of rows that next() moves over; 0 means no limit.
    */
   private int maxRows = 0;

   /**
    * The 1-based number of the current row; 0 before the first row.
    */
   private int row = 0;

   /**
    * Whether the value read last was null.
    */
   private boolean wasNull = false;

   /**
    * Creates a result set.
    * 
    * @param metaData the metadata of the columns
    * @param rows the rows, each holding one id per column
    */
   public ResultSet(final ResultSetMetaData metaData, final List<String[]> rows)
   {
      this.metaData = metaData;
      this.rows = rows;
   }

   @Override
   public IResultSetMetaData getMetaData() throws OdaException
   {
      log.debug("getMetaData()");

      return metaData;
   }

   @Override
   public void close() throws OdaException
   {
      log.debug("close()");
   }

   @Override
   public void setMaxRows(final int max) throws OdaException
   {
      log.debug("setMaxRows(" + max + ")");

      this.maxRows = max;
   }

   @Override
   public boolean next() throws OdaException
   {
      log.debug("next()");

      if ((row < rows.size()) && ((maxRows <= 0) || (row < maxRows)))
      {
         row++;
         return true;
      }
      return false;
   }

   @Override
   public int getRow() throws OdaException
   {
      log.debug("getRow()");

      return row;
   }

   @Override
   public String getString(final int index) throws OdaException
   {
      log.debug("getString(" + index + ")");

      metaData.checkColumnIndex(index);
      final String value = rows.get(row - 1)[index - 1];
      wasNull = (value == null);

      return value;
   }

   @Override
   public String getString(final String columnName) throws OdaException
   {
      log.debug("getString(" + columnName + ")");

      return getString(findColumn(columnName));
   }

   @Override
   public Object getObject(final int index) throws OdaException
   {
      log.debug("getObject(" + index + ")");

      return getString(index);
   }

   @Override
   public Object getObject(final String columnName) throws OdaException
   {
      log.debug("getObject(" + columnName + ")");

      return getString(columnName);
   }

   @Override
   public boolean wasNull() throws OdaException
   {
      log.debug("wasNull()");

      return wasNull;
   }

   @Override
   public int findColumn(final String columnName) throws OdaException
   {
      log.debug("findColumn(" + columnName + ")");

      for (int index = 1; index <= metaData.getColumnCount(); index++)
      {
         if (metaData.getColumnName(index).equals(columnName))
         {
            return index;
         }
      }
      throw new OdaException("Unknown column " + columnName + ".");
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public int getInt(final int index) throws OdaException
   {
      log.debug("getInt(" + index + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public int getInt(final String columnName) throws OdaException
   {
      log.debug("getInt(" + columnName + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public double getDouble(final int index) throws OdaException
   {
      log.debug("getDouble(" + index + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public double getDouble(final String columnName) throws OdaException
   {
      log.debug("getDouble(" + columnName + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public BigDecimal getBigDecimal(final int index) throws OdaException
   {
      log.debug("getBigDecimal(" + index + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public BigDecimal getBigDecimal(final String columnName) throws OdaException
   {
      log.debug("getBigDecimal(" + columnName + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public Date getDate(final int index) throws OdaException
   {
      log.debug("getDate(" + index + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public Date getDate(final String columnName) throws OdaException
   {
      log.debug("getDate(" + columnName + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public Time getTime(final int index) throws OdaException
   {
      log.debug("getTime(" + index + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public Time getTime(final String columnName) throws OdaException
   {
      log.debug("getTime(" + columnName + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public Timestamp getTimestamp(final int index) throws OdaException
   {
      log.debug("getTimestamp(" + index + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public Timestamp getTimestamp(final String columnName) throws OdaException
   {
      log.debug("getTimestamp(" + columnName + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public IBlob getBlob(final int index) throws OdaException
   {
      log.debug("getBlob(" + index + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public IBlob getBlob(final String columnName) throws OdaException
   {
      log.debug("getBlob(" + columnName + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public IClob getClob(final int index) throws OdaException
   {
      log.debug("getClob(" + index + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public IClob getClob(final String columnName) throws OdaException
   {
      log.debug("getClob(" + columnName + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public boolean getBoolean(final int index) throws OdaException
   {
      log.debug("getBoolean(" + index + ")");

      throw new UnsupportedOperationException();
   }

   /**
    * Every column is a string column, so this method is not supported.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public boolean getBoolean(final String columnName) throws OdaException
   {
      log.debug("getBoolean(" + columnName + ")");

      throw new UnsupportedOperationException();
   }
}
