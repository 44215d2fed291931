package app.listener

import com.bean.AccountDoctorBean

/**
 * Callbacks reporting an `AccountDoctorBean` selected or removed at a list position.
 */
interface DoctorListener {
    fun onDoctorSelected(
        position: Int,
        doctor: AccountDoctorBean
    )

    fun onDoctorRemoved(
        position: Int,
        doctor: AccountDoctorBean
    )
}
