/*
 * Maps the schema type COUNT-TABLE-TYPE to an empty class that declares no root element.
 */
package org.solvarix.pmml.pmml_4_1.descr;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "COUNT-TABLE-TYPE")
public class COUNTTABLETYPE {

}
