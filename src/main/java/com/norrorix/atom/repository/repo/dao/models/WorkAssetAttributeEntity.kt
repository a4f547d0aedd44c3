package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.AssetAttribute

//Low level asset attribute entity - The actual attribute identified by attributeId
data class WorkAssetAttributeEntity(

    var localId: Long = 0L,

    var parentLocalId: Long = 0L,

    val workOrderId: String,
    val parentAssetId: String,
    val attributeId: String,

    val attribute: AssetAttribute
)
