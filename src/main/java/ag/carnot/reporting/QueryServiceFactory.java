package ag.carnot.reporting;

import java.io.File;

import javax.ejb.CreateException;

/**
 * Creates the query services of the driver.
 */
public final class QueryServiceFactory
{
   /**
    * The one instance of the factory.
    */
   private static final QueryServiceFactory INSTANCE = new QueryServiceFactory();

   /**
    * @return the factory
    */
   public static QueryServiceFactory getInstance()
   {
      return INSTANCE;
   }

   /**
    * Creates the query service for a process model file.
    * 
    * @param modelFilePath the path of the model file
    * @return the query service for the file
    * @throws CreateException if the path is null or names no readable file
    */
   public ProcessModelQueryService createProcessModelQueryService(final String modelFilePath)
         throws CreateException
   {
      if ((modelFilePath == null) || !new File(modelFilePath).isFile()
            || !new File(modelFilePath).canRead())
      {
         throw new CreateException("No readable process model file: " + modelFilePath);
      }

      return new ProcessModelQueryService(new File(modelFilePath));
   }

   /**
    * Only the one instance is created.
    */
   private QueryServiceFactory()
   {
   }
}
