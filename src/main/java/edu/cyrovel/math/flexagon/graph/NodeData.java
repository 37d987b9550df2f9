package edu.cyrovel.math.flexagon.graph;

/**
 * The instannces of NodeData represent data bound to a node 
 * in a flexagon state diagram.
 */
public class NodeData
{
	/**
	 * The id is what toString returns, so it is the text the graph shows for the node unless the
	 * view uses the descriptor.
	 */
	private String id;
	private String descriptor; //descriptor is to be shown in a person friendly format
	
	/** Create a new node data object.
	 * @param id unique name of the node.
	 * @param descriptor person friendly description of the node
	 */
	public NodeData(String id, String descriptor)
	{
		this.id = id;
		this.descriptor = descriptor;
	}
	
	/** Get the person friendly descriptor of the node.
	 * @return the descriptor
	 */
	public String getDescriptor()
	{
		return descriptor;
	}
	
	/** Get the unique name (identifier) of the node.
	 * @return the identifier
	 */
	public String getId()
	{
		return id;
	}
	
	/**
	 * Returns the id rather than the descriptor, so labels stay short and match the unique node
	 * name.
	 */
	@Override
	public String toString()
	{
		return id;
	}
}
