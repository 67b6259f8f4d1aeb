/*
 * Jackson type token that keeps the generic type NodeInfo.ServiceErrorInfo for deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.node.NodeInfo

class ServiceErrorInfoType : TypeReference<NodeInfo.ServiceErrorInfo>()
