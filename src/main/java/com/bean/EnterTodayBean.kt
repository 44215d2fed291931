/*
 * Carries first-entry and hospitalization flags plus hospital details as constructor properties.
 * Every parameter has a default, so it can be built without arguments.
 */
package com.bean

class EnterTodayBean (

    var firstInPage: Int = 0,
    var userBackImg: String? = null,
    var userIconImg: String? = null,
    var userInOutHospitalId: String? = null,
    var whetherBeHospitalized: Int = 0,
    var friendWhetherDoctor: Boolean = false,
    var whetherTemporary: Boolean = false,
    var hospitalName: String? = null,
    var hospitalId: String? = null,
    var hospitalShortName: String? = null

) : Entity()
