package com.torrorix.ldap.model;

/**
 * This simply marks a node.
 */
public interface Node
{
}
