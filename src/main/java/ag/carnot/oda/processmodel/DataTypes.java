package ag.carnot.oda.processmodel;

import ag.carnot.oda.processmodel.i18n.Messages;
import ag.carnot.reporting.LogUtils;
import ag.carnot.reporting.Logger;

import java.sql.Types;
import java.util.HashMap;

import org.eclipse.datatools.connectivity.oda.OdaException;

/**
 * 
 * @ingroup carnotinfinityapis_odadriver
 */
public final class DataTypes
{
   /**
    * Logger.
    */
   private static Logger log = LogUtils.getLogger(DataTypes.class);

   /**
    * The constants reuse java.sql.Types codes, so a returned code can be compared directly with
    * JDBC type codes.
    */
   public static final int INT = Types.INTEGER;
   public static final int DOUBLE = Types.DOUBLE;
   public static final int STRING = Types.VARCHAR;
   public static final int DATE = Types.DATE;
   public static final int TIME = Types.TIME;
   public static final int TIMESTAMP = Types.TIMESTAMP;
   public static final int BLOB = Types.BLOB;
   public static final int CLOB = Types.CLOB;
   public static final int BIGDECIMAL = Types.NUMERIC;
   public static final int NULL = Types.NULL;

   /**
    * Keys must be upper case without surrounding blanks, because every lookup trims and
    * upper-cases its input first.
    */
   private static HashMap typeStringIntPair;

   static
   {
      typeStringIntPair = new HashMap();

      typeStringIntPair.put("INT", new Integer(INT));
      typeStringIntPair.put("DOUBLE", new Integer(DOUBLE));
      typeStringIntPair.put("STRING", new Integer(STRING));
      typeStringIntPair.put("DATE", new Integer(DATE));
      typeStringIntPair.put("TIME", new Integer(TIME));
      typeStringIntPair.put("TIMESTAMP", new Integer(TIMESTAMP));
      typeStringIntPair.put("BLOB", new Integer(BLOB));
      typeStringIntPair.put("CLOB", new Integer(CLOB));
      typeStringIntPair.put("BIGDECIMAL", new Integer(BIGDECIMAL));
      typeStringIntPair.put("NULL", new Integer(NULL));

      typeStringIntPair.put("JAVA.LANG.INT", new Integer(INT));
      typeStringIntPair.put("JAVA.LANG.INTEGER", new Integer(INT));
      // A Long name maps to the INTEGER code as well; no wider integer code is kept here.
      typeStringIntPair.put("JAVA.LANG.LONG", new Integer(INT));
      typeStringIntPair.put("JAVA.LANG.STRING", new Integer(STRING));
      typeStringIntPair.put("JAVA.LANG.DOUBLE", new Integer(DOUBLE));
      typeStringIntPair.put("JAVA.UTIL.DATE", new Integer(DATE));
   }

   /**
    * Getting the type code of a specific jdbc type.
    * 
    * @param typeName Type Name
    * @return Returns the type code.
    * @throws OdaException Throws an OdaException, if type name is invalid.
    */
   public static int getTypeCode(String typeName) throws OdaException
   {
      // validate the type

      String preparedTypeName = typeName.trim().toUpperCase();

      // A null typeName throws NullPointerException at trim() before this lookup. Example: "
      // java.lang.Long " becomes "JAVA.LANG.LONG" and yields Types.INTEGER.
      log.debug("Retrieving type code for type " + preparedTypeName);
      if (typeStringIntPair.containsKey(preparedTypeName))
      {
         return ((Integer) typeStringIntPair.get(preparedTypeName)).intValue();
      }
      else
      {
         // The message carries the name as passed in, before trimming and upper-casing.
         throw new OdaException(Messages.getString("DataTypes.TYPE_NAME_INVALID")
               + typeName);
      }
   }

   /**
    * The type is validated, so all characters must be uppercase and leading/trailing
    * whitespace will be removed.
    * 
    * @param typeName Type Name
    * @return True if valid.
    */

   public static boolean isValidType(String typeName)
   {
      // This uses the same normalisation as getTypeCode, so both agree on which names are valid;
      // null input throws here too.
      typeName = typeName.trim().toUpperCase();

      return typeStringIntPair.containsKey(typeName);
   }

   /**
    * Only static members are offered; the private constructor keeps the class from being
    * instantiated.
    */
   private DataTypes()
   {
   }
}
