package ag.carnot.oda.processmodel;

import ag.carnot.oda.processmodel.i18n.Messages;
import ag.carnot.reporting.LogUtils;
import ag.carnot.reporting.Logger;
import ag.carnot.reporting.ProcessDatabaseQueryException;
import ag.carnot.reporting.ProcessModelQueryService;
import ag.carnot.reporting.QueryServiceFactory;
import ag.carnot.reporting.utils.Tokenizer;
import ag.carnot.workflow.model.IModel;

import java.rmi.RemoteException;
import java.util.Properties;

import com.ibm.icu.util.ULocale;

import javax.ejb.CreateException;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IDataSetMetaData;
import org.eclipse.datatools.connectivity.oda.IQuery;
import org.eclipse.datatools.connectivity.oda.OdaException;

/**
 * The connection implementation for process model connections.
 */
public class Connection implements IConnection
{
   private static Logger log = LogUtils.getLogger(Connection.class);

   /**
    * The JNDI Path for the Connection object.
    */
   private String jndiPath = null;

   /**
    * Contains the file path to the process model.
    */
   private String modelFilePath = null;

   /**
    * A flag that indicates, whether the connection is open.
    */
   private boolean isOpen = false;

   /**
    * The query service object.
    */
   private ProcessModelQueryService queryService;

   /**
    * Reads the HOME property, splits it into the JNDI path and the model file path, and builds the
    * query service from the model file path. The connection counts as open only when that creation
    * succeeded.
    */
   @Override
   public void open(final Properties properties) throws OdaException
   {
      LogUtils.enterApi(log, "open()");

      // Without properties there is no HOME value to read, so opening fails with an OdaException.
      if (properties == null)
      {
         throw new OdaException(
               Messages.getString("Connection.CONNECTION_PROPERTIES_MISSING"));
      }

      jndiPath = properties.getProperty("HOME");

      log.debug("HOME-Property: " + jndiPath);

      // the HOME property carries the JNDI path followed by the model file path
      final Tokenizer tokenizer = new Tokenizer(jndiPath);
      // jndiPath first holds the whole HOME value and is then replaced by its first token; the
      // second token becomes the model file path.
      jndiPath = tokenizer.getToken(0);
      modelFilePath = tokenizer.getToken(1);

      log.debug("JNDI-Path: " + jndiPath);
      log.debug("Model File Path: " + modelFilePath);

      try
      {
         queryService = QueryServiceFactory.getInstance().createProcessModelQueryService(
               this.modelFilePath);
      }
      catch (CreateException ex)
      {
         log.error(ex);
         throw new OdaException(ex.getLocalizedMessage());
      }

      // This is set only after the query service exists, so a failed creation leaves the
      // connection closed and newQuery refuses to build queries.
      isOpen = true;

      LogUtils.exitApi(log, "open()");
   }

   /**
    * Returns the process model
    * @return the process model
    */
   protected IModel getModel()
   {
      try
      {
         // queryService is null until open() succeeds, so this call needs an opened connection.
         // Checked lookup failures are rethrown unchecked, so Query.executeQuery passes them on as
         // a RuntimeException rather than an OdaException.
         return queryService.getModel();
      }
      catch (RemoteException ex)
      {
         log.error(ex);
         throw new RuntimeException(ex);
      }
      catch (ProcessDatabaseQueryException ex)
      {
         log.error(ex);
         throw new RuntimeException(ex);
      }
   }

   /**
    * Returns the query service.
    * @return the query service.
    */
   protected ProcessModelQueryService getQueryService()
   {
      return queryService;
   }

   @Override
   public void setAppContext(final Object context) throws OdaException
   {
      log.debug("setAppContext()");
   }

   @Override
   public void setLocale(final ULocale locale) throws OdaException
   {
      log.debug("setLocale()");
   }

   @Override
   public void close() throws OdaException
   {
      log.debug("close()");

      // Only the JNDI path and the flag are reset; queryService and modelFilePath keep their
      // values after close().
      jndiPath = null;

      isOpen = false;
   }

   @Override
   public boolean isOpen() throws OdaException
   {
      log.debug("isOpen()");

      return isOpen;
   }

   /**
    * This method will return a meta data object for the requested dataSetType.
    * 
    * @param dataSetType : the name of the data set type
    * @return the dataset metadata for the data set
    * 
    */
   @Override
   public IDataSetMetaData getMetaData(final String dataSetType) throws OdaException
   {
      LogUtils.enterApi(log, "getMetaData()");

      try
      {
         return new DataSetMetaData(this);
      }
      finally
      {
         LogUtils.exitApi(log, "getMetaData()");
      }
   }

   @Override
   public IQuery newQuery(final String dataSourceType) throws OdaException
   {
      LogUtils.enterApi(log, "newQuery()");

      try
      {

         // The data source type is ignored; only the open state decides whether a query can be
         // created.
         if (this.isOpen())
         {
            return new Query(jndiPath, this);
         }
         else
         {
            throw new OdaException(Messages.getString("Common.CONNECTION_HAS_NOT_OPEN"));
         }
      }
      finally
      {
         LogUtils.exitApi(log, "newQuery()");
      }
   }

   /**
    * The implementation of this method is expected to do whatever is necessary
    * to make all data changes since it was opened or since the last call to
    * commit() or rollback() permanent.
    * 
    * This method is unsupported in this driver.
    * 
    * @throws UnsupportedOperationException since this method is not yet implemented
    */
   @Override
   public void commit() throws OdaException
   {
      log.debug("commit()");

      throw new UnsupportedOperationException();
   }

   /**
    * The implementation of this method is expected to do whatever is necessary
    * to undo all data changes that have been made since it was opened or since
    * the last call to commit() or rollback().
    * 
    * This method is unsupported in this driver.
    * 
    * @throws UnsupportedOperationException since this method is not yet implemented
    */
   @Override
   public void rollback() throws OdaException
   {
      log.debug("rollback()");

      throw new UnsupportedOperationException();
   }

   @Override
   public int getMaxQueries() throws OdaException
   {
      log.debug("getMaxQueries()");

      return 0; // no limit
   }
}
