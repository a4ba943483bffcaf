package ag.carnot.reporting.metamodel;

import ag.carnot.workflow.model.IModel;
import ag.carnot.workflow.model.IModelElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The query language of the driver: element types separated by slashes, such as
 * processDefinition/activity. Each element type is a result column and a query parameter.
 */
public class Path
{
   /**
    * The element types of the path, from the model's children downwards.
    */
   private final List<String> elements = new ArrayList<String>();

   /**
    * Parses a path; the pieces are trimmed and empty pieces dropped.
    * 
    * @param text the path text
    */
   public Path(final String text)
   {
      for (String piece : text.split("/"))
      {
         if (piece.trim().length() > 0)
         {
            elements.add(piece.trim());
         }
      }
   }

   /**
    * @return the number of element types
    */
   public int getSize()
   {
      return elements.size();
   }

   /**
    * @param index the 0-based index of the element type
    * @return the element type at that index
    */
   public String getElement(final int index)
   {
      return elements.get(index);
   }

   /**
    * Evaluates the path against a model: one row for each chain of elements from a child of
    * the model down to an element of the last type, in file order.
    * 
    * @param model the process model
    * @param parameterValues one value per element type; where not null, only elements with
    *           that id are kept at that level
    * @return the rows, each holding the ids of the chain's elements
    */
   public List<String[]> evaluateAgainstModel(final IModel model,
         final Object[] parameterValues)
   {
      final List<String[]> rows = new ArrayList<String[]>();
      collect(model, 0, new String[getSize()], parameterValues, rows);
      return rows;
   }

   /**
    * Adds the rows below an element.
    * 
    * @param parent the element whose children of the type at this level are visited
    * @param level the index of the element type
    * @param ids the ids of the chain above this level
    * @param parameterValues the filter values per level
    * @param rows receives the rows
    */
   private void collect(final IModelElement parent, final int level, final String[] ids,
         final Object[] parameterValues, final List<String[]> rows)
   {
      if (level == getSize())
      {
         rows.add(ids.clone());
      }
      else
      {
         for (IModelElement child : parent.getChildren(getElement(level)))
         {
            if ((parameterValues[level] == null)
                  || String.valueOf(parameterValues[level]).equals(child.getId()))
            {
               ids[level] = child.getId();
               collect(child, level + 1, ids, parameterValues, rows);
            }
         }
      }
   }
}
