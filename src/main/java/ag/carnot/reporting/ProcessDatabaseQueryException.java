package ag.carnot.reporting;

/**
 * Thrown when the process model cannot be read.
 */
public class ProcessDatabaseQueryException extends Exception
{
   private static final long serialVersionUID = 1L;

   /**
    * Creates an exception with a message and its cause.
    * 
    * @param message the message
    * @param cause the cause
    */
   public ProcessDatabaseQueryException(final String message, final Throwable cause)
   {
      super(message, cause);
   }
}
