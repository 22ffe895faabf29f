package de.melvodex.citec.tcs.alignment;

/**
 * What an alignment step does: insert a node of the right sequence, delete a node of the left
 * one, or replace a left node by a right one.
 */
public enum OperationType {
	INSERTION, DELETION, REPLACEMENT
}
