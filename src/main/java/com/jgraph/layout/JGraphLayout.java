/*
 * Declares the layout contract: run takes a facade, and Stoppable layouts also report progress.
 */
package com.jgraph.layout;

public interface JGraphLayout {

	public final String VERSION = "JGraphLayout (v1.4.0.3)";

	abstract public void run(JGraphFacade facade);

	public interface Stoppable {
		/** @return progress bar for layouting */
		public JGraphLayoutProgress getProgress();
	}

}
