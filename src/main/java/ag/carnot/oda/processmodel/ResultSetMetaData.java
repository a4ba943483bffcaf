package ag.carnot.oda.processmodel;

import ag.carnot.reporting.LogUtils;
import ag.carnot.reporting.Logger;
import ag.carnot.reporting.metamodel.Path;

import org.eclipse.datatools.connectivity.oda.IResultSetMetaData;
import org.eclipse.datatools.connectivity.oda.OdaException;

/**
 * Implementation of the IResultSetMetaData interface: one string column per element type
 * of the query path, named after the element type.
 */
public class ResultSetMetaData implements IResultSetMetaData
{
   private static final Logger log = LogUtils.getLogger(ResultSetMetaData.class);

   /**
    * The path whose element types are the columns.
    */
   private Path path;

   /**
    * Creates the metadata of the columns of a path.
    * 
    * @param path the query path
    */
   public ResultSetMetaData(final Path path)
   {
      this.path = path;
   }

   @Override
   public int getColumnCount() throws OdaException
   {
      log.debug("getColumnCount()");

      return path.getSize();
   }

   @Override
   public String getColumnName(final int index) throws OdaException
   {
      log.debug("getColumnName(" + index + ")");

      checkColumnIndex(index);

      return path.getElement(index - 1);
   }

   @Override
   public String getColumnLabel(final int index) throws OdaException
   {
      log.debug("getColumnLabel(" + index + ")");

      return getColumnName(index);
   }

   @Override
   public int getColumnType(final int index) throws OdaException
   {
      log.debug("getColumnType(" + index + ")");

      checkColumnIndex(index);

      return DataTypes.STRING;
   }

   @Override
   public String getColumnTypeName(final int index) throws OdaException
   {
      log.debug("getColumnTypeName(" + index + ")");

      checkColumnIndex(index);

      return "STRING";
   }

   @Override
   public int getColumnDisplayLength(final int index) throws OdaException
   {
      log.debug("getColumnDisplayLength(" + index + ")");

      checkColumnIndex(index);

      return -1;
   }

   @Override
   public int getPrecision(final int index) throws OdaException
   {
      log.debug("getPrecision(" + index + ")");

      checkColumnIndex(index);

      return -1;
   }

   @Override
   public int getScale(final int index) throws OdaException
   {
      log.debug("getScale(" + index + ")");

      checkColumnIndex(index);

      return -1;
   }

   @Override
   public int isNullable(final int index) throws OdaException
   {
      log.debug("isNullable(" + index + ")");

      checkColumnIndex(index);

      return columnNullableUnknown;
   }

   /**
    * Checks a column index.
    * 
    * @param index the 1-based column index
    * @throws OdaException if the index lies outside 1 to the column count
    */
   void checkColumnIndex(final int index) throws OdaException
   {
      if ((index < 1) || (index > path.getSize()))
      {
         throw new OdaException("Column index " + index + " out of bounds (1, "
               + path.getSize() + ").");
      }
   }
}
