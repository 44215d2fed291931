package app.listener

import com.bean.AccountDoctorBean

interface DoctorListener {
    /**
     * Position is the item's index in the list shown.
     */
    fun onDoctorSelected(
        position: Int,
        adn: AccountDoctorBean
    )

    fun onDoctorRemoved(
        position: Int,
        adn: AccountDoctorBean
    )
}
