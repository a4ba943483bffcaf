package ag.carnot.oda.processmodel;

import ag.carnot.reporting.LogUtils;
import ag.carnot.reporting.Logger;
import ag.carnot.reporting.metamodel.Path;

import org.eclipse.datatools.connectivity.oda.IParameterMetaData;
import org.eclipse.datatools.connectivity.oda.OdaException;

/**
 * Implementation of the IParameterMetaData interface. Provides meta data information
 * about the parameters as defined in a prepared SQL statement.
 */
public class ParameterMetaData implements IParameterMetaData
{
   private static final Logger log = LogUtils.getLogger(ParameterMetaData.class);

   /**
    * The path alone fixes the parameter count; mode, type and nullability are the same for every
    * index.
    */
   private Path path;

   /**
    * Create a new ParameterMetaData, using the specified path.
    * 
    * @param path path for the parameters
    */
   public ParameterMetaData(final Path path)
   {
      if (log.isDebugEnabled())
      {
         log.debug("=> ParameterMetaData(" + path + ")");
      }

      this.path = path;
   }

   @Override
   public int getParameterCount() throws OdaException
   {
      log.debug("getParameterCount()");

      // This equals the length of Query's parameter array, so the valid indexes for Query's
      // setters run from 1 to this count.
      return path.getSize();
   }

   @Override
   public int getParameterMode(final int param) throws OdaException
   {
      log.debug("getParameterMode()");

      // The param index is not checked here or in the methods below; any value gets the same
      // answer.
      return parameterModeIn;
   }

   @Override
   public int getParameterType(final int param) throws OdaException
   {
      log.debug("getParameterType()");

      // TODO: Set the correct parameter type
      return java.sql.Types.CHAR;
   }

   @Override
   public String getParameterTypeName(final int param) throws OdaException
   {
      log.debug("getParameterTypeName()");

      // TODO: Set the correct parameter type name
      return "string";
   }

   /**
    * Returns the path element that the parameter filters.
    * 
    * @param param the parameter index; parameter 1 filters element 0
    */
   @Override
   public String getParameterName(final int param) throws OdaException
   {
      log.debug("getParameterName()");

      return path.getElement(param - 1);
   }

   @Override
   public int getPrecision(final int param) throws OdaException
   {
      log.debug("getPrecision()");

      return -1;
   }

   @Override
   public int getScale(final int param) throws OdaException
   {
      log.debug("getScale()");

      return -1;
   }

   @Override
   public int isNullable(final int param) throws OdaException
   {
      log.debug("isNullable()");

      return parameterNullableUnknown;
   }
}
