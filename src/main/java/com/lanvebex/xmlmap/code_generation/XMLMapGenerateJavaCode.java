/*
 * Generates Java source that copies values from an input definition to an output definition, with
 * one group of statements for each link of the mapping object. GenerateCode returns that text
 * directly in the ordinary case. When both sides are replicas, it instead pushes variable
 * declarations and a loop into the method handler and returns an empty string. The variable-name
 * setters must be called first, because those names are joined into every generated expression.
 * The replica path also dereferences both handlers, so they must be set as well.
 */
package com.lanvebex.xmlmap.code_generation;

import com.lanvebex.catvbteclipse.JavaMethodHandler;
import com.lanvebex.catvbteclipse.JavaRessourceHandler;
import com.lanvebex.xmlmap.model.mapping.XMLMapLink;
import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;
import com.lanvebex.xmlmap.model.mapping.XMLMapNode;
import com.lanvebex.xmlmap.model.mapping.XMLMapObject;
import com.lanvebex.xmlmap.model.mapping.XMLMapObjectDefinition;

import java.util.Enumeration;

public class XMLMapGenerateJavaCode {

	private XMLMapMappingObject _MappingObject = null;
	private boolean _bReplicaInput = false;
	private boolean _bReplicaOutput = false;
	private JavaRessourceHandler _ressourceHandler = null;
	private JavaMethodHandler _methodHandler = null;
	/**
	 * Prefix joined in front of each input node's input value; if it was never set, string
	 * concatenation writes the text "null" into the generated code.
	 */
	private String _variableInputName;
	private String _variableOutputName;
	
	public XMLMapGenerateJavaCode(XMLMapMappingObject lmapMappingObject, boolean bInputReplica, boolean bOutputReplica )
	{
		_MappingObject = lmapMappingObject;
		_bReplicaInput = bInputReplica;
		_bReplicaOutput = bOutputReplica;
	}

	/**
	 * Returns generated code for non-replica mappings; for the replica-to-replica case the code is
	 * added to the method handler and this returns "".
	 */
	public String GenerateCode()
	{
		
		/*----------------------------*/
		/*- Initialization            -*/
		/*----------------------------*/

		StringBuffer lmapDocumentProfileBuilder = new StringBuffer();

		/*- Replica to Replica is generated directly through the method handler -*/
		if (this._bReplicaInput && this._bReplicaOutput)
		{
			// Callers must read the generated code from the method handler here, since the
			// returned string is empty.
			this.generateReplica2Replica();
			return "";
		}

		/*- clean all instanciate value -*/
		XMLMapObjectDefinition lmapOutputObject = _MappingObject.getOutputObjectDefinition();
		XMLMapNode lmapOutputNode = lmapOutputObject.getTopNode();
		// Done once before any link is processed, so the instanciate calls in the loop start from
		// a cleared output tree.
		lmapOutputNode.cleanInstanciation();

		/*----------------------------*/
		/*- Browse all defined link  -*/
		/*----------------------------*/

		Enumeration lEnumLink = _MappingObject.getListOfLink().elements();
		while (lEnumLink.hasMoreElements()) {
			XMLMapLink lmapLink = (XMLMapLink) lEnumLink.nextElement();
			/* get the input node defined in the link */
			XMLMapNode lmapNodeInput = lmapLink.getInputObjectDefinition();
			/* get the output node defined in the link */
			XMLMapNode lmapNodeOutput = lmapLink.getOutputObjectDefinition();
			
			/*- Look for a variable array instance among the input node and its ancestors -*/
			XMLMapObject mapObjectCurrent = lmapNodeInput;
			boolean bFound = false;
			// Walks from the input node up through its parents and stops at the first variable
			// array instance, at a null parent, or at a parent that is not an XMLMapNode.
			while(bFound == false && mapObjectCurrent != null && mapObjectCurrent instanceof XMLMapNode)
			{
				XMLMapNode mapNodeCurrent =  (XMLMapNode)mapObjectCurrent; 
				if (mapNodeCurrent.isVariableArrayInstance())
				{
					bFound = true;
					// The bound comes from the array node's parent: with input name "in" and a
					// parent input value ".items", this appends "int UpperLimit =
					// in.items.length;\n".
					lmapDocumentProfileBuilder.append("int UpperLimit = "+ _variableInputName +((XMLMapNode) mapNodeCurrent.getParentObject()).getInputValue()+".length;\n");
				}
				mapObjectCurrent = mapNodeCurrent.getParentObject();
			}
			
			/*- instanciate the parent of the output node, if any -*/
			if (     lmapNodeOutput.getParentObject() != null 
				&& lmapNodeOutput instanceof XMLMapNode)
			{
				lmapDocumentProfileBuilder.append(((XMLMapNode) lmapNodeOutput.getParentObject()).instanciate(this._variableOutputName));
			}

			// The input expression is the input variable name followed by the node's input value;
			// the link transforms it using both nodes, and the output node wraps the result in its
			// own assignment code.
			String strValue = lmapLink.generateTransform(lmapNodeInput, this._variableInputName+lmapNodeInput.getInputValue(), lmapNodeOutput);
			String strNodeValue = lmapNodeOutput.setOutputValue(this._variableOutputName, strValue);
			lmapDocumentProfileBuilder.append(strNodeValue);
		}
		return lmapDocumentProfileBuilder.toString();
	}
	/**
	 * Build java code in case of input replica
	 * @param lmapInputNode
	 * @return java code as string
	 */
	public String BuildInputReplicaVar(XMLMapNode lmapInputNode)
	{
		// The generated lookup uses the node's object name as its key, and it expects a variable
		// named lmapAttributeListInput to be in scope wherever this code is placed.
		String mapInputVarName = lmapInputNode.getObjectName();
		return  (new StringBuffer()
				.append("AttributeDef lmapAttributeDefInput = lmapAttributeListInput.getItem(\"" + mapInputVarName + "\");\n" ).toString());
	}
	/**
	 * Build java code in case of output replica
	 * @param lmapOutputNode
	 * @return java code as string
	 */
	public String BuildOutputReplicaVar(XMLMapNode lmapOutputNode)
	{
		return "";
	}
	public void SetJavaRessourceHandler ( JavaRessourceHandler iRessourceHandler)
	{
		_ressourceHandler = iRessourceHandler;
	}
	public JavaRessourceHandler GetJavaResourceHandler()
	{
		return _ressourceHandler;
	}
	public void SetJavaMethodHandler ( JavaMethodHandler iMethodeHandler)
	{
		_methodHandler = iMethodeHandler;
	}
	public JavaMethodHandler GetJavaMethodHandler()
	{
		return _methodHandler;
	}
	public void SetVariableInputName (String iVariableInputName)
	{
		_variableInputName=iVariableInputName;
	}
	public void SetVariableOutputName (String iVariableOutputName)
	{
		_variableOutputName=iVariableOutputName;
	}
	
	private String GetJavaType ( XMLMapNode lmapNode )
	{
		String strJavaType=null;
		String strType = lmapNode.getObjectFilteredType();
		if ("string".equals(strType))
			strJavaType="String";
		else
			strJavaType=strType;
		return strJavaType;
	}
	/**
	 * Maps the primitive names int, boolean and float to their wrapper classes, adding a java.lang
	 * import each time, because getValue results are cast to object types; comparison is exact, so
	 * "Int" passes through unchanged, and _ressourceHandler must already be set.
	 */
	private String GetJavaLongType ( XMLMapNode lmapNode )
	{
		String strJavaLongType=null;
		String strType = lmapNode.getObjectLongType();
		if ("string".equals(strType))
			strJavaLongType="String";
		else if ("int".equals(strType)) {
			_ressourceHandler.addImport("java.lang.Integer");
			strJavaLongType="Integer";
		} 
		else if ("boolean".equals(strType)) {
			_ressourceHandler.addImport("java.lang.Boolean");
			strJavaLongType="Boolean";
		} 
		else if ("float".equals(strType)) {
			_ressourceHandler.addImport("java.lang.Float");
			strJavaLongType="Float";
		}
		else
			strJavaLongType=strType;
		return strJavaLongType;
	}
	/**
	 * Emits a loop over every instance in the first model of the input: each pass creates one
	 * output instance and copies one value for each link.
	 */
	private void generateReplica2Replica()
	{
		/*- init -*/
		this._ressourceHandler.addImport("com.lanvebex.pprgenericws.pprreplica.Instance");
		this._ressourceHandler.addImport("com.lanvebex.pprgenericws.pprreplica.InstanceSet");
		this._ressourceHandler.addImport("com.lanvebex.pprgenericws.pprreplica.Model");

		// Each returned string is the name that later statements use to refer to that variable.
		String variableModelOutput = this._methodHandler.declareVariable("Model","lmapModelOutput",this._variableOutputName + ".getModels().getItem(0)" );
		String variableModelInput = this._methodHandler.declareVariable("Model","lmapModelInput",this._variableInputName +".getModels().getItem(0)" );
		String variableInstanceSetInput = this._methodHandler.declareVariable("InstanceSet","lmapInputInstanceSet",variableModelInput + ".getInstances()" );
		String variableInstanceOutput = this._methodHandler.declareVariable("Instance","lmapInstanceOutput","null" );
		String variableInstanceInput = this._methodHandler.declareVariable("Instance","lmapInstanceinput","null" );
		// The loop bound is the instance count of the input model's instance set, read once when
		// it is declared.
		String variablenumberInputInstance = this._methodHandler.declareVariable("int","lmapNbInstanceInput", variableInstanceSetInput+".getCount()" );
		String variableCounter = this._methodHandler.declareVariable("int","CompteurInstance","0" );

		/*- create a loop over number instance -*/
		this._methodHandler.addStatement("for ( "+variableCounter+"=0;"+variableCounter+"<"+variablenumberInputInstance+";"+variableCounter+"++)\n{\n");

		this._methodHandler.addStatement(variableInstanceOutput+"="+variableModelOutput+".createInstance();\n");
		this._methodHandler.addStatement(variableInstanceInput+"="+variableInstanceSetInput+".getItem("+variableCounter+");\n");

		/*----------------------------*/
		/*- Browse all defined link  -*/
		/*----------------------------*/

		Enumeration lEnumLink = _MappingObject.getListOfLink().elements();
		while (lEnumLink.hasMoreElements()) {
			XMLMapLink lmapLink = (XMLMapLink) lEnumLink.nextElement();
			/* get the input node defined in the link */
			XMLMapNode lmapNodeInput = lmapLink.getInputObjectDefinition();
			/* get the output node defined in the link */
			XMLMapNode lmapNodeOutput = lmapLink.getOutputObjectDefinition();

			// For an input instance variable v and a node "age" of long type int, this builds
			// "(Integer) v.getValue(\"age\")".
			String lInputVar = "("+this.GetJavaLongType(lmapNodeInput)+") "+variableInstanceInput+".getValue(\""+lmapNodeInput.getObjectName()+"\")";
			// Left open after the comma so the link's generated code can append the value and
			// close the call.
			String lOutputVar = variableInstanceOutput+".setValue(\""+lmapNodeOutput.getObjectName()+"\",";

			this._methodHandler.addStatement(lmapLink.getMappingGenerateCode(lInputVar, lOutputVar,false).toString());
		}
		
		/*- close for loop -*/
		this._methodHandler.addStatement("}\n");
	}
}
