/*
 * Starts the BIRT platform, builds a report engine and renders the example design to HTML in
 * memory. The test then checks that the task reported no errors and that each expected activity
 * appears in its own div. The task, the engine and the platform are released in that order, each
 * after the one that depends on it.
 */
package ag.carnot.oda.processmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.junit.Test;

/**
 * Runs the example design through the BIRT report engine, which loads the driver as a
 * plug-in.
 */
public class ReportTest
{
   @Test
   public void exampleReportShowsEveryActivity() throws Exception
   {
      final EngineConfig config = new EngineConfig();
      Platform.startup(config);
      final IReportEngine engine = ((IReportEngineFactory) Platform
            .createFactoryObject(IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY))
            .createReportEngine(config);
      final IRunAndRenderTask task = engine.createRunAndRenderTask(engine
            .openReportDesign("examples/activities.rptdesign"));
      final ByteArrayOutputStream html = new ByteArrayOutputStream();
      final HTMLRenderOption options = new HTMLRenderOption();
      options.setOutputFormat("html");
      options.setOutputStream(html);
      task.setRenderOption(options);
      task.run();

      // An empty error list means the data set ran through the driver without failure; it is
      // checked before the content so that a failure is reported as such.
      assertEquals("[]", task.getErrors().toString());
      for (String activity : new String[] {"ReceiveOrder", "ShipOrder", "SendInvoice"})
      {
         assertTrue(activity, html.toString("UTF-8").contains("<div>" + activity + "</div>"));
      }
      task.close();
      engine.destroy();
      Platform.shutdown();
   }
}
