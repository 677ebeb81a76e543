package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.Labeled;

/**
 * Callback that computes a result object from a labeled item.
 */
public interface Evaluator {
    Object evaluate(Labeled labeled);
}
