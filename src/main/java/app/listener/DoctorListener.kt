package app.listener

import com.bean.AccountDoctorBean

interface DoctorListener {
    /**
     * Position is the item's index in the list shown.
     */
    fun onSelected(
        position: Int,
        adn: AccountDoctorBean
    )

    fun onRemove(
        position: Int,
        adn: AccountDoctorBean
    )
}
