package com.torrorix.ldapfifth.graph;

import com.torrorix.ldapfifth.report.Attribute2;

import java.util.Collection;

public interface PairMerger {
    Collection merge(Attribute2 left, Attribute2 right);
}
