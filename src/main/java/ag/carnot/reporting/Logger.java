package ag.carnot.reporting;

import java.util.logging.Level;

/**
 * The driver's logger: debug output goes to java.util.logging at level FINE, errors at
 * level SEVERE.
 */
public class Logger
{
   /**
    * The java.util.logging logger that receives the output.
    */
   private final java.util.logging.Logger logger;

   /**
    * Creates a logger that writes to the given java.util.logging logger.
    * 
    * @param logger the java.util.logging logger
    */
   Logger(final java.util.logging.Logger logger)
   {
      this.logger = logger;
   }

   /**
    * Logs a message at debug level.
    * 
    * @param message the message
    */
   public void debug(final Object message)
   {
      logger.log(Level.FINE, String.valueOf(message));
   }

   /**
    * Logs an error; a Throwable is logged with its stack trace.
    * 
    * @param message the message or the Throwable
    */
   public void error(final Object message)
   {
      if (message instanceof Throwable)
      {
         logger.log(Level.SEVERE, ((Throwable) message).getMessage(), (Throwable) message);
      }
      else
      {
         logger.log(Level.SEVERE, String.valueOf(message));
      }
   }

   /**
    * @return true, if debug messages are logged
    */
   public boolean isDebugEnabled()
   {
      return logger.isLoggable(Level.FINE);
   }
}
