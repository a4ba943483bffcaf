/*
 * Stand-in for the workflow engine's model API, which cannot be had here: only what the
 * driver calls.
 */
package ag.carnot.workflow.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads a model file in XML: each XML element is a model element, whose type is the tag
 * name and whose id is the id attribute.
 */
public final class ModelLoader
{
   /**
    * Reads a model file.
    * 
    * @param file the model file
    * @return the model, whose root is the document element
    */
   public static IModel load(final File file)
         throws IOException, SAXException, ParserConfigurationException
   {
      return new XmlElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(file).getDocumentElement());
   }

   /**
    * A model element read from an XML element.
    */
   private static class XmlElement implements IModel
   {
      private final Element element;

      XmlElement(final Element element)
      {
         this.element = element;
      }

      @Override
      public String getId()
      {
         return element.getAttribute("id");
      }

      @Override
      public List<IModelElement> getChildren(final String elementType)
      {
         final List<IModelElement> children = new ArrayList<IModelElement>();
         for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
         {
            if (node instanceof Element && elementType.equals(node.getNodeName()))
            {
               children.add(new XmlElement((Element) node));
            }
         }
         return children;
      }
   }

   /**
    * Only static members are offered.
    */
   private ModelLoader()
   {
   }
}
