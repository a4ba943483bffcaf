package ag.carnot.oda.processmodel.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The driver's messages, read from messages.properties beside this class.
 */
public final class Messages
{
   /**
    * The bundle that holds the messages.
    */
   private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
         .getBundle("ag.carnot.oda.processmodel.i18n.messages");

   /**
    * Returns a message.
    * 
    * @param key the key of the message
    * @return the message, or !key! for an unknown key
    */
   public static String getString(final String key)
   {
      try
      {
         return RESOURCE_BUNDLE.getString(key);
      }
      catch (MissingResourceException e)
      {
         return '!' + key + '!';
      }
   }

   /**
    * Only static members are offered.
    */
   private Messages()
   {
   }
}
