package ag.carnot.oda.processmodel;

import ag.carnot.reporting.LogUtils;
import ag.carnot.reporting.Logger;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IDataSetMetaData;
import org.eclipse.datatools.connectivity.oda.IResultSet;
import org.eclipse.datatools.connectivity.oda.OdaException;

/**
 * This class provides named methods to query the database/file system catalog Information
 * about various types of data set objects and return their dynamic meta data within the
 * contexts of the associated connection.
 */
public class DataSetMetaData implements IDataSetMetaData
{
   private static final Logger log = LogUtils.getLogger(DataSetMetaData.class);

   /**
    * This is returned unchanged by getConnection(); the constructor stores whatever it is given,
    * including null.
    */
   private IConnection connection;

   /**
    * Creates a new instance, using the provided {@link Connection}.
    * 
    * @param conn {@link Connection} of the query manager that manages this meta data
    *           object
    */
   public DataSetMetaData(final IConnection conn)
   {
      LogUtils.enterApi(log, "DataSetMetaData()");

      if (log.isDebugEnabled())
      {
         log.debug("=> DataSetMetaData(" + conn + ")");
      }

      this.connection = conn;

      LogUtils.exitApi(log, "DataSetMetaData()");
   }

   /**
    * @return the connection that created this DataSetMetaData
    */
   @Override
   public IConnection getConnection() throws OdaException
   {
      log.debug("getConnection()");

      return this.connection;
   }

   /**
    * This method is currently not implemented.
    * 
    * @param catalog the catalog of the data source objects
    * @param schemaPattern the schema name pattern of the data source objects
    * @param namePattern the name pattern of the data source objects
    * @param dataSourceObjectTypePattern the type pattern of the data source objects
    * @throws UnsupportedOperationException always
    * 
    */
   @Override
   public IResultSet getDataSourceObjects(final String catalog,
         final String schemaPattern, final String namePattern,
         final String dataSourceObjectTypePattern) throws OdaException
   {
      log.debug("getDataSourceObjects()");

      throw new UnsupportedOperationException();
   }

   @Override
   public int getDataSourceMajorVersion() throws OdaException
   {
      log.debug("getDataSourceMajorVersion()");

      // Together with getDataSourceMinorVersion this reports version 4.0, separate from the
      // product version string "3.0".
      return 4;
   }

   @Override
   public int getDataSourceMinorVersion() throws OdaException
   {
      log.debug("getDataSourceMinorVersion()");

      return 0;
   }

   @Override
   public String getDataSourceProductName() throws OdaException
   {
      log.debug("getDataSourceProductName()");

      return "Infinity Process Model Datasource";
   }

   @Override
   public String getDataSourceProductVersion() throws OdaException
   {
      log.debug("getDataSourceProductVersion()");

      return "3.0";
   }

   /**
    * This method is currently not implemented.
    * 
    * @return the SQL State Type of underlying data source, which is not possible to
    *         determine, therefore an exception will be thrown.
    * @throws UnsupportedOperationException
    */
   @Override
   public int getSQLStateType() throws OdaException
   {
      log.debug("getSQLStateType()");

      throw new UnsupportedOperationException();
   }

   @Override
   public boolean supportsMultipleOpenResults() throws OdaException
   {
      log.debug("supportsMultipleOpenResultSets()");

      // Each Query.executeQuery call yields one ResultSet, so neither several open result sets nor
      // several result sets are offered.
      return false;
   }

   @Override
   public boolean supportsMultipleResultSets() throws OdaException
   {
      log.debug("supportsMultipleResultSets()");

      return false;
   }

   @Override
   public boolean supportsNamedResultSets() throws OdaException
   {
      log.debug("supportsNamedResultSets()");

      return false;
   }

   @Override
   public boolean supportsNamedParameters() throws OdaException
   {
      log.debug("supportsNamedParameters()");

      // Query rejects every name-based setter with UnsupportedOperationException, so only
      // positional parameters can be used.
      return false;
   }

   @Override
   public boolean supportsInParameters() throws OdaException
   {
      log.debug("supportsInParameters()");

      // Input parameters are set by index through Query's setters and handed to the path
      // evaluation; ParameterMetaData reports every one of them as input.
      return true;
   }

   @Override
   public boolean supportsOutParameters() throws OdaException
   {
      log.debug("supportsOutParameters()");

      return false;
   }

   @Override
   public int getSortMode()
   {
      log.debug("getSortMode()");

      // Query.setSortSpec and getSortSpec throw UnsupportedOperationException, so no sorting is
      // offered.
      return sortModeNone;
   }
}
