package ag.carnot.oda.processmodel;

import ag.carnot.reporting.LogUtils;
import ag.carnot.reporting.Logger;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IDriver;
import org.eclipse.datatools.connectivity.oda.LogConfiguration;
import org.eclipse.datatools.connectivity.oda.OdaException;

/**
 * This class extends the Open Data Access (ODA) Driver class and provides the entry point
 * for accessing process model data in a program using a process model data source.
 */
public class ProcessModelDriver implements IDriver
{
   /**
    * Logger
    */
   private static Logger log = LogUtils.getLogger(ProcessModelDriver.class);

   /**
    * This method will create an instance of a IConnection implementation and return a
    * reference to it. It may be called multiple times.
    * 
    * @return a new {@link Connection} object for the data source
    * 
    */
   @Override
   public IConnection getConnection(final String dataSourceId) throws OdaException
   {
      // Each call returns a new, unopened Connection and ignores dataSourceId; open(Properties)
      // must run before newQuery succeeds.
      LogUtils.enterApi(log, "getConnection()");

      try
      {
         return new Connection();
      }
      finally
      {
         LogUtils.exitApi(log, "getConnection()");
      }
   }

   /**
    * This driver does not limit the maximum number of connections.
    * 
    * @return 0, which means that the driver does not limit the maximum number of
    *         connections.
    * 
    */
   @Override
   public int getMaxConnections() throws OdaException
   {
      log.debug("getMaxConnections()");

      return 0; // unlimited
   }

   /**
    * Not used by this driver implementation.
    * 
    * @param context a generic connection context object. currently not used and can be
    *           null.
    * 
    */
   @Override
   public void setAppContext(final Object context) throws OdaException
   {
      // The context is only logged; nothing is stored.
      log.debug("setAppContext()");
   }

   /**
    * This method is unimplemented.
    * 
    * @param logConfig the LogConfiguration object for the driver
    * @throws UnsupportedOperationException always.
    * 
    */
   @Override
   public void setLogConfiguration(final LogConfiguration logConfig) throws OdaException
   {
      log.debug("setLogConfiguration()");

      // This is an unchecked exception, so callers see it in place of an OdaException.
      throw new UnsupportedOperationException();
   }
}
