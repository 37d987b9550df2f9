package edu.cyrovel.math.flexagon.graph;

import org.jgraph.graph.DefaultGraphModel;

/** Instances of FlexGraphModel represent simple state diagrams.
 *  It currently adds nothing to DefaultGraphModel.
 */
public class FlexGraphModel extends DefaultGraphModel
{	
}
