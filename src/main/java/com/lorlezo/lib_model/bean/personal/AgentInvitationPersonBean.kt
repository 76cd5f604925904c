package com.lorlezo.lib_model.bean.personal

class AgentInvitationPersonBean
