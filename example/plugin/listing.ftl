<#ftl attributes={"capability":"listing","appliesTo":"ClassNode LocalClassNode MessageNode"}>
<#assign node = CG.node>
<#assign CG_LOCATION = "listing">
<#assign CG_FILENAME = CG.path(node.name) + ".txt">
${node.metatype} ${CG.scope(node.name)} (TDL copied: ${CG.properties.generateTDL?string("yes", "no")})
<#list node.attributes as attr>
  ${attr.type.get("CPP")} ${attr.ID}
</#list>
