package ag.carnot.reporting;

import ag.carnot.workflow.model.IModel;
import ag.carnot.workflow.model.ModelLoader;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Gives access to the process model stored in a model file.
 */
public class ProcessModelQueryService
{
   /**
    * The model file.
    */
   private final File modelFile;

   /**
    * Creates the service for a model file.
    * 
    * @param modelFile the model file
    */
   ProcessModelQueryService(final File modelFile)
   {
      this.modelFile = modelFile;
   }

   /**
    * Reads the model file.
    * 
    * @return the process model of the file
    * @throws ProcessDatabaseQueryException if the file cannot be read or parsed
    */
   public IModel getModel() throws RemoteException, ProcessDatabaseQueryException
   {
      try
      {
         return ModelLoader.load(modelFile);
      }
      catch (IOException | SAXException | ParserConfigurationException ex)
      {
         throw new ProcessDatabaseQueryException("Cannot read the process model file "
               + modelFile, ex);
      }
   }
}
