package com.torrorix.ldapthird.output;

import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Vector;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapthird.Formatter;
import com.torrorix.ldapthird.Task;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.TemplateProvider;
import com.torrorix.ldapthird.formatting.chain.FormatterFactory;
import com.torrorix.ldapthird.core.filter.LevelFilter;
import com.torrorix.ldapthird.core.context.LabelAttribute;
import com.torrorix.ldapthird.core.context.IntAttribute;
import com.torrorix.ldapthird.core.context.MarkerAttribute;
import com.torrorix.ldapthird.core.context.TextAttribute;

/**
 * Construction factory for complete rendering pipelines. These
 * aggregate various filters and sinks, linking them through tasks.
 * The factory methods do not call the tasks, but simply build
 * up the registry including the decorators that are needed.
 */
public class Pipelines {

    /**
     * Returns the registry and decorators to route a rendering
     * pipeline as described by the given set of arguments. This is the generic
     * factory method to create a building block of one sub pipeline.
     * 
     * @param primary is the head of the primary rendering queue.
     * @param headThreshold the level threshold used by the primary filter.
     * @param taskThreshold the level threshold used by the filter of the task composite.
     * @param steps is an array containing the subsequent steps (if any).
     * @param tasks is an array containing collected secondary tasks (if any).
     * @return a registry to hold the rendered pipeline.
     */
    public static Template build(Template primary, int headThreshold, int taskThreshold, Step[] steps, Task[] tasks) {
        // The registry holds the filtered primary template as its first step,
        // the level-filtered tasks (including the primary one, if it is a task)
        // as its second step, followed by any further steps given.
        FilterWrapper head = new FilterWrapper(primary, new LevelFilter(headThreshold, true));
        
        Task[] allTasks = new Task[(tasks == null ? 0 : tasks.length) + (primary instanceof Task ? 1 : 0)];
        for (int i = 0; i < allTasks.length - (primary instanceof Task ? 1 : 0); i++) {
            allTasks[i] = tasks[i];
        }
        if (primary instanceof Task) {
            allTasks[allTasks.length - 1] = (Task) primary;
        }
        Step[] allSteps = new Step[steps == null ? 2 : steps.length + 2];
        allSteps[0] = new Step(head);
        allSteps[1] = new Step(new FilteredComposite(new LevelFilter(taskThreshold), allTasks));
        for (int i = 2; i < (steps == null ? 2 : allSteps.length); i++) {
            allSteps[i] = steps[i - 2];
        }
        // Create the registry and return it for external appending.
        Registry result = new Registry(allSteps);
        if (NamedItem.debugFlag) {
            WriterSink.mode++;
        }
        return result;
    }

    /**
     * Returns an instance of a rendering pipeline as described by the given set
     * of arguments. This method wraps the secondary template into a step and
     * delegates to the step-based build-method.
     * 
     * @param primary is the head of the primary rendering queue.
     * @param headThreshold the level threshold used by the primary filter.
     * @param taskThreshold the level threshold used by the filter of the task composite.
     * @param secondary is the head of the secondary pipeline (if any).
     * @return a registry to hold the rendered pipeline.
     */
    public static Template build(Template primary, int headThreshold, int taskThreshold, Template secondary) {
        return build(primary, headThreshold, taskThreshold, secondary == null ? null : new Step(secondary));
    }

    /**
     * Returns an instance of a rendering pipeline as described by the given set
     * of arguments. This method just delegates to the 'complex' build-method,
     * using the given step as the only subsequent step and no secondary tasks.
     * 
     * @param primary is the head of the primary rendering queue.
     * @param headThreshold the level threshold used by the primary filter.
     * @param taskThreshold the level threshold used by the filter of the task composite.
     * @param step is the head of the secondary pipeline (if any).
     * @return a registry to hold the rendered pipeline.
     */
    public static Template build(Template primary, int headThreshold, int taskThreshold, Step step) {
        return build(primary, headThreshold, taskThreshold, step == null ? null : new Step[] { step }, null);
    }

    /**
     * Helper method to allow for extraction of objects of a particular class
     * contained within a template, scanning template providers recursively.
     * 
     * @param target is the target to scan.
     * @param clazz is the class to collect.
     * @return a collection of clazz-objects.
     */
    public static Collection collectByType(Template target, Class clazz) {
        Collection result = new Vector();
        // Add the target to the result if it is an instance of the given class
        if (clazz.isInstance(target)) {
            result.add(target);
        }
        // Collect all content of registry-kind items
        if (target instanceof TemplateProvider) {
            Template[] templates = ((TemplateProvider) target).getTemplates();
            for (int i = 0; i < (templates.length); i++) {
                result.addAll(collectByType(templates[i], clazz));
            }
        }
        return result;
    }

    /**
     * Collects all targets of the given name. This method scans
     * the 'target' templates recursively for targets whose label
     * matches the name given.
     * 
     * @param target is the target to scan.
     * @param name is the name to collect for.
     * @return a vector of matching objects.
     */
    public static Collection collectByName(Template target, String name) {
        Collection result = new Vector();
        // Add the target to the result if its label equals the given name
        if (target.getLabel().equals(name)) {
            result.add(target);
        }
        // Collect all content of registry-kind items
        if (target instanceof TemplateProvider) {
            Template[] templates = ((TemplateProvider) target).getTemplates();
            for (int i = 0; i < (templates.length); i++) {
                result.addAll(collectByName(templates[i], name));
            }
        }
        return result;
    }

    /**
     * Builds nested rendering pipelines that write to the console.
     */
    public static void main(String[] arguments) {
        int mode = WriterSink.mode;
        
        // A step containing a tracker for the highest level rendered.
        MaxTracker tracker = new MaxTracker();
        Step trackerStep = new Step(tracker);
        // A writer sink on the console using the default formatter.
        Formatter formatter = FormatterFactory.createDefault();
        Template proxy = new WriterSink(decode(""), 
          new OutputStreamWriter(System.out), formatter);
        
        proxy.render(new LabelAttribute(decode("")));
        proxy.render(new IntAttribute(decode(""), 0));
        proxy.render(new TextAttribute(decode("")));
        
        // Construct a reporting pipeline into the console.
        Template pipeline10 = Pipelines.build(new SessionWriter(
          new ReportingWriter(decode(""), new OutputStreamWriter(System.out), formatter)), 0, 10, trackerStep);

        // Send a relay token into the channel to be rendered now.
        proxy.render(new Relay(pipeline10));
        
        pipeline10.render(new LabelAttribute(decode("")));
        pipeline10.render(new TextAttribute(decode("")));
        pipeline10.render(new IntAttribute(decode(""), 0));
        
        // Construct a second pipeline relayed through the first one.
        Template pipeline20 = Pipelines.build(new SessionWriter(
          new ReportingWriter(decode(""), new OutputStreamWriter(System.out), formatter)), 10, 20, new Step[] {}, new Task[] {});
          
        // Send this token into the channel to be rendered now.
        pipeline10.render(new Relay(pipeline20));
        
        pipeline20.render(new LabelAttribute(decode("")));
        pipeline20.render(new IntAttribute(decode(""), 10));
        pipeline20.render(new MarkerAttribute());
        pipeline10.render(new MarkerAttribute());
        
        // Construct a third pipeline with the thresholds of the first one.
        Template pipeline21 = Pipelines.build(new SessionWriter(
          new ReportingWriter(decode(""), new OutputStreamWriter(System.out), formatter)), 0, 10, trackerStep);
        
        // Send a relay token for the second pipeline into the channel.
        proxy.render(new Relay(pipeline20));
        
        pipeline21.render(new LabelAttribute(decode("")));
        pipeline21.render(new IntAttribute(decode(""), 10));
        pipeline21.render(new MarkerAttribute());
        
        // After the pipelines, show the maximum found.
        proxy.render(new TextAttribute(decode("") + formatter.format(tracker.getHighest())));
        proxy.render(new MarkerAttribute());
        if (mode != 0) {
            NamedItem.debugFlag = !NamedItem.debugFlag;
        }
    }

    // Decodes a string masked with a repeating five-value XOR key.
    private static String decode(String encodedString) {
      char[] keys = {127, 105, 99,  38,  75};
      char[] chars = encodedString.toCharArray();
      int INDEX0  = 0;

      int length = chars.length;
      for (int i = 0; i < length; i++) {
        chars[INDEX0 + i] = (char) (chars[INDEX0 + i] ^ keys[i % keys.length]);
      }
      return new String(chars);
    }
}
