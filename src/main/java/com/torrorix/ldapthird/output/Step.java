package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Template;

/**
 * Container class for steps to be pushed into pipelines. Makes the step
 * concept very explicit. Unless given otherwise, the depth of a step
 * is 5 rendering steps.
 */
public class Step {

    /** The target to render on this step. */
    private Template target;

    /** The depth of this step. */
    private int depth;

    /** Construct an instance with a depth of 5 rendering steps. */
    public Step(Template target) {
        this(Registry.DEFAULT_PRIORITY, target);
    }

    /** Construct an instance with a custom depth of this step. */
    public Step(int depth, Template target) {
        this.target = target;
        this.depth = depth;
    }

    /** Returns the depth of this step. */
    static int getDepth(Step step) {
        return step.depth;
    }

    /** Reads the target of this step. */
    static Template getTarget(Step step) {
        return step.target;
    }
}
