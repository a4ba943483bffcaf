/*
 * Stand-in for the workflow engine's model API, which cannot be had here: only what the
 * driver calls.
 */
package ag.carnot.workflow.model;

import java.util.List;

/**
 * An element of a process model.
 */
public interface IModelElement
{
   /**
    * @return the id of the element
    */
   String getId();

   /**
    * Returns the child elements of a type.
    * 
    * @param elementType the type of the children, such as processDefinition
    * @return the children of that type, in file order
    */
   List<IModelElement> getChildren(String elementType);
}
