package ag.carnot.reporting.utils;

/**
 * Splits a text at semicolons into trimmed tokens, such as the HOME property of a
 * connection into its JNDI path and its model file path.
 */
public class Tokenizer
{
   /**
    * The tokens in the order of the text; empty for a null text.
    */
   private final String[] tokens;

   /**
    * Splits the text into tokens.
    * 
    * @param text the text, or null for no tokens
    */
   public Tokenizer(final String text)
   {
      tokens = (text == null) ? new String[0] : text.split(";");
   }

   /**
    * Returns a token.
    * 
    * @param index the 0-based index of the token
    * @return the trimmed token, or null where the text has fewer tokens
    */
   public String getToken(final int index)
   {
      return (index < tokens.length) ? tokens[index].trim() : null;
   }
}
