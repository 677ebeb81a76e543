package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Template;

/**
 * Container class for steps to be pushed into pipelines. Makes the step
 * concept very explicit. Unless given otherwise, the priority of a step
 * is the registry's default priority.
 */
public class Step {

    /** The target to render on this step. */
    private Template target;

    /** The priority of this step. */
    private int priority;

    /** Construct an instance with the default priority. */
    public Step(Template target) {
        this(Registry.DEFAULT_PRIORITY, target);
    }

    /** Construct an instance with a custom priority of this step. */
    public Step(int priority, Template target) {
        this.target = target;
        this.priority = priority;
    }

    /** Returns the priority of this step. */
    static int getPriority(Step step) {
        return step.priority;
    }

    /** Reads the target of this step. */
    static Template getTarget(Step step) {
        return step.target;
    }
}
