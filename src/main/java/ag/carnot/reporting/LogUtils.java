package ag.carnot.reporting;

/**
 * Creates the driver's loggers and logs the entry into and the exit from API methods.
 */
public final class LogUtils
{
   /**
    * Returns the logger for a class.
    * 
    * @param clazz the class that logs
    * @return the logger named after the class
    */
   public static Logger getLogger(final Class clazz)
   {
      return new Logger(java.util.logging.Logger.getLogger(clazz.getName()));
   }

   /**
    * Logs the entry into an API method at debug level.
    * 
    * @param log the logger of the calling class
    * @param method the name of the API method
    */
   public static void enterApi(final Logger log, final String method)
   {
      log.debug("--> " + method);
   }

   /**
    * Logs the exit from an API method at debug level.
    * 
    * @param log the logger of the calling class
    * @param method the name of the API method
    */
   public static void exitApi(final Logger log, final String method)
   {
      log.debug("<-- " + method);
   }

   /**
    * Only static members are offered.
    */
   private LogUtils()
   {
   }
}
