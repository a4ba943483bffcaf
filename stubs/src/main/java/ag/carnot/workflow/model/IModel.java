/*
 * Stand-in for the workflow engine's model API, which cannot be had here: only what the
 * driver calls.
 */
package ag.carnot.workflow.model;

/**
 * A process model: the root element of the model.
 */
public interface IModel extends IModelElement
{
}
